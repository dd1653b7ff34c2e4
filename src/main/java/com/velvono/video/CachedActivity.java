package com.velvono.video;

import com.velvono.abs.AbsActivity;

/**
 * Lists the videos in the video cache folder.
 */
public class CachedActivity extends AbsActivity {
}
