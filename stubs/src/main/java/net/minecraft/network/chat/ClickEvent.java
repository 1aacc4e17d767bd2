// Stand-in for the host's net.minecraft.network.chat.ClickEvent.
package net.minecraft.network.chat;

public record ClickEvent(Action action, String value) {
    public enum Action { CHANGE_PAGE }
}
