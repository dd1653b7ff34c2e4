package com.velvono.common.utils;

import android.os.Bundle;

/**
 * A callback that receives its values in a Bundle.
 */
public abstract class RunnableBundle {
	public abstract void run(Bundle bundle);
}
