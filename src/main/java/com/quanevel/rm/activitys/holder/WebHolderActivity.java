/*
 * Declares a holder screen that keeps the inherited close-on-create behaviour unchanged.
 */
package com.quanevel.rm.activitys.holder;

public class WebHolderActivity extends BaseHolderActivity {
}
