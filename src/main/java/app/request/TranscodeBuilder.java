/*
 * Final builder that fixes BaseRequestBuilder's self type to itself and adds nothing.
 */
package app.request;

public final class TranscodeBuilder<TranscodeType> extends BaseRequestBuilder<TranscodeBuilder<TranscodeType>, TranscodeType> {}
