// Stand-in for the CircleDialog library's TextParams: settings of the dialog's body text.
package com.mylhyl.circledialog.params;

import android.view.Gravity;

public class TextParams {

    /** Gravity of the body text inside its area. */
    public int gravity = Gravity.CENTER;
}
