// Stand-in for the CircleDialog library's ConfigButton callback: lets the caller adjust a
// dialog button's settings.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

public interface ConfigButton {

    void onConfig(ButtonParams params);
}
