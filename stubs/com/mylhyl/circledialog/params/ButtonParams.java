// Stand-in for the CircleDialog library's ButtonParams: settings of a dialog button, handed to
// ConfigButton. The app's callbacks change none of them, so this stand-in holds none.
package com.mylhyl.circledialog.params;

public class ButtonParams {
}
