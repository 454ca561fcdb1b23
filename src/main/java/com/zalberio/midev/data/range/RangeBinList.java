package com.zalberio.midev.data.range;

import java.util.ArrayList;

/**
 * The ranges of a theme, lowest first.
 */
public class RangeBinList<T> extends ArrayList<RangeBin<T>> {
}
