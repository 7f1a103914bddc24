package com.evvolin.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A loaded native ad's content, for the host to render itself.
 */
public class NativeFeedBean {
    public long price;
    public String title;
    public String description;
    public String source;
    public List<String> imageList = new ArrayList<>();
}
