// Stand-in for the CircleDialog library's ConfigText callback: lets the caller adjust the
// dialog's body text settings.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.TextParams;

public interface ConfigText {

    void onConfig(TextParams params);
}
