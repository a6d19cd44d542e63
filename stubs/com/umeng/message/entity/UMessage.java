// Stand-in for the Umeng push SDK's UMessage: one pushed message, its title and its extra fields.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {

    public String title;
    public Map<String, String> extra;
}
