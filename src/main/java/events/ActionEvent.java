package events;

/** Event posted on the EventBus by the gamepad mode screen's edit-layout button (ClickAction kind 3). */
public final class ActionEvent {
}
