package com.norlavio.contentproviders.helpers;

/**
 * Base class of the helpers that turn provider cursors into shared objects.
 */
public class ProviderHelper {
}
