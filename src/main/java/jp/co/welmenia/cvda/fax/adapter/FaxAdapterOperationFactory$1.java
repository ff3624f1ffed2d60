/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package jp.co.welmenia.cvda.fax.adapter;

class FaxAdapterOperationFactory$1 {}
