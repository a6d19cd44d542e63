package com.ralvovo.guoyao.fragment;

/**
 * Implemented by a screen that asks its shown fragment first when back is pressed.
 */
public interface BackHandlerInterface {
    void setCurrentFragment(BaseFragment fragment);
}
