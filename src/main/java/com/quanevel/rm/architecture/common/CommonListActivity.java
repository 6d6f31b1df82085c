/*
 * Abstract subclass of BaseMvpActivity that declares no members of its own.
 */
package com.quanevel.rm.architecture.common;

import com.quanevel.rm.architecture.base.BaseMvpActivity;

public abstract class CommonListActivity extends BaseMvpActivity {
}
