package app.imageedit;

/**
 * An operation in DrawView's edit lists.
 */
public class DrawOp {
}
