package com.zenrara.core.designSystem;

/** Resource ids that callers read by name, each pointing at the resource of that name. */
public abstract class DesignSystemDrawables {
    public static int ic_forward = R.drawable.ic_forward;
}
