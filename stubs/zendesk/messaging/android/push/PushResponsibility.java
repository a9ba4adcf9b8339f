// Stand-in for the Zendesk messaging SDK's push part (zendesk.messaging.android.push): who shows a push.
package zendesk.messaging.android.push;

public enum PushResponsibility {
    MESSAGING_SHOULD_DISPLAY, MESSAGING_SHOULD_NOT_DISPLAY, NOT_FROM_MESSAGING
}
