package app.imageedit;

/**
 * DrawView's drawing settings.
 */
public class DrawConfig {
}
