/*
 * Supplies one component held by an ActionType as a no-argument Function0, chosen by the index
 * fixed at construction. Several instances can share one owner, each with a different index, so
 * this single class can serve as the provider for every component field. Each call to invoke reads
 * the chosen field's getValue() and casts the result to that field's type.
 */
package app.settings;

import kotlin.jvm.functions.Function0;

import internal.Lambda;

public final class ComponentLookup extends Lambda implements Function0 {
    public final ActionType owner;
    /**
     * Selects the owner field that invoke reads. Values 0 to 28 map to fixed fields, and any other
     * value, negatives included, goes to actionComponent.
     */
    public final int index;

    public ComponentLookup(ActionType actionType, int i) {
        super(0);
        this.index = i;
        this.owner = actionType;
    }

    @Override
    public final Object invoke() {
        // Whoever creates these instances depends on this case order, so renumbering a case
        // silently hands callers a different component. A stored value of another type throws
        // ClassCastException at the cast. For example, new ComponentLookup(owner, 23).invoke()
        // returns owner.booleanValue.getValue() as a BooleanValue.
        switch (this.index) {
            case 0:
                return (ActionState) this.owner.actionState.getValue();
            case 1:
                return (PaymentDialogConfirmListener) this.owner.paymentDialogConfirmListener.getValue();
            case 2:
                return (ActionHandler) this.owner.actionHandler.getValue();
            case 3:
                return (ActionContext) this.owner.actionContext.getValue();
            case 4:
                return (DeviceInfo) this.owner.deviceInfo.getValue();
            case 5:
                return (ConnectionState) this.owner.connectionState.getValue();
            case 6:
                return (SessionConfig) this.owner.sessionConfig.getValue();
            case 7:
                return (ConfigRepository) this.owner.configRepository.getValue();
            case 8:
                return (Communicator) this.owner.communicator.getValue();
            case 9:
                return (PaymentSettingsEvent) this.owner.paymentSettingsEvent.getValue();
            case 10:
                return (ErrorCode) this.owner.errorCode.getValue();
            case 11:
                return (Call2) this.owner.call2.getValue();
            case 12:
                return (StateFlowAdapter) this.owner.stateFlowAdapter.getValue();
            case 13:
                return (ActionRequest) this.owner.actionRequest.getValue();
            case 14:
                return (HeaderEntry) this.owner.headerEntry.getValue();
            case 15:
                return (InvalidationCallback) this.owner.invalidationCallback.getValue();
            case 16:
                return (ConnectionGamepadBinding) this.owner.connectionGamepadBinding.getValue();
            case 17:
                return (CardClickListener) this.owner.cardClickListener.getValue();
            case 18:
                return (ActionResult) this.owner.actionResult.getValue();
            case 19:
                return (LongValue) this.owner.longValue.getValue();
            case 20:
                return (ActionListener) this.owner.actionListener.getValue();
            case 21:
                return (ActionOptions) this.owner.actionOptions.getValue();
            case 22:
                return (DeviceRepository) this.owner.deviceRepository.getValue();
            case 23:
                return (BooleanValue) this.owner.booleanValue.getValue();
            case 24:
                return (ActionPayload) this.owner.actionPayload.getValue();
            case 25:
                return (ActionConfig) this.owner.actionConfig.getValue();
            case 26:
                return (StaticTable) this.owner.staticTable.getValue();
            case 27:
                return (ViewCompatUtil) this.owner.viewCompatUtil.getValue();
            case 28:
                return (ActionTypes) this.owner.actionTypes.getValue();
            // Reached for index 29 and for every out-of-range index, so an unexpected index still
            // returns a component instead of throwing.
            default:
                return (ActionComponent) this.owner.actionComponent.getValue();
        }
    }
}
