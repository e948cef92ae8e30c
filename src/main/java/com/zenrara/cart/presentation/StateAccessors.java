/*
 * Typed get and set helpers over Compose MutableState: two boolean toggle pairs and a text setter.
 * Each public function delegates to a private one that reads or writes the state's value.
 */
package com.zenrara.cart.presentation;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.input.TextFieldValue;

public abstract class StateAccessors {
   private static final boolean readToggle(MutableState $this$getValue$iv) {
      // The value is cast to Boolean and unboxed, so a state holding null throws
      // NullPointerException and one holding another type throws ClassCastException.
      return (Boolean)$this$getValue$iv.getValue();
   }

   private static final void writeToggle(MutableState $this$setValue$iv, boolean value) {
      $this$setValue$iv.setValue(value);
   }

   private static final boolean readToggleAlt(MutableState $this$getValue$iv) {
      return (Boolean)$this$getValue$iv.getValue();
   }

   private static final void writeToggleAlt(MutableState $this$setValue$iv, boolean value) {
      $this$setValue$iv.setValue(value);
   }

   private static final void writeText(MutableState $this$setValue$iv, TextFieldValue value) {
      $this$setValue$iv.setValue(value);
   }

   public static final boolean getToggle(MutableState $this$toggle) {
      return readToggle($this$toggle);
   }

   public static final void setToggle(MutableState $this$toggle, boolean value) {
      writeToggle($this$toggle, value);
   }

   public static final boolean getToggleAlt(MutableState $this$toggle2) {
      return readToggleAlt($this$toggle2);
   }

   public static final void setToggleAlt(MutableState $this$toggle2, boolean value) {
      writeToggleAlt($this$toggle2, value);
   }

   /**
    * Writes the TextFieldValue as given, and there is no text getter to go with this setter.
    */
   public static final void setText(MutableState $this$text, TextFieldValue value) {
      writeText($this$text, value);
   }
}
