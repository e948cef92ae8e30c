package net.fendevik;

public abstract class LayoutIds {
    /**
     * The value is 0x7f030002 written in decimal, matching the field name.
     */
    public static int id_7f030002 = 2130903042;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int groupOrderInstructionsSteps = R.array.group_order_instructions_steps;
}
