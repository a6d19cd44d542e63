package com.ralvovo.guoyao.listener;

/**
 * Told the position of the line a marquee has just flipped to.
 */
public interface SetTitleListener {
    void setTitle(int position);
}
