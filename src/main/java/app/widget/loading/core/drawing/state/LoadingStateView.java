package app.widget.loading.core.drawing.state;

/**
 * A view that draws a {@link LoadingState} and redraws when the state changes.
 */
public interface LoadingStateView {
    void invalidate();
}
