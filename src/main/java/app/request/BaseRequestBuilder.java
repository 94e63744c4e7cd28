package app.request;

/**
 * Base of the request builders; CHILD is the concrete builder type that chained calls return.
 */
public abstract class BaseRequestBuilder<CHILD extends BaseRequestBuilder<CHILD, T>, T> {
}
