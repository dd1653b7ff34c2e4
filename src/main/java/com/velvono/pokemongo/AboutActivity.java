package com.velvono.pokemongo;

import com.velvono.abs.AbsActivity;

/**
 * App name, version and the data-update button.
 */
public class AboutActivity extends AbsActivity {
}
