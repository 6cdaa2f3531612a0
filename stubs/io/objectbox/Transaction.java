// Stand-in for ObjectBox's Transaction, written for this app: the write a cursor belongs to; the
// Box that opened it saves the store when the put is done.
package io.objectbox;

public class Transaction {

    final BoxStore store;

    Transaction(BoxStore store) {
        this.store = store;
    }
}
