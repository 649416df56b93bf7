// Stand-in for Minecraft's text: plain strings, formatting dropped.
package net.minecraft;

public class class_2561 {
    private String text;

    private class_2561(String text) {
        this.text = text;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    /**
     * Copies the sibling's current text; Minecraft keeps the sibling itself, so its later changes
     * show.
     */
    public class_2561 method_10852(class_2561 sibling) {
        text += sibling.text;
        return this;
    }

    public class_2561 method_27661() {
        return new class_2561(text);
    }

    public class_2561 method_27692(class_124 formatting) {
        return this;
    }

    public String getString() {
        return text;
    }
}
