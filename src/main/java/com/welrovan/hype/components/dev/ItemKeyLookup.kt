package com.welrovan.hype.components.dev

// Resolves a list position to the key computed for the item at that position.
class ItemKeyLookup(private val key: Function1<Any?, Any>, private val items: List<Any?>) : (Any?) -> Any {
    public operator fun invoke(index: Int): Any {
        return this.key.invoke(items.get(index))
    }

    public override fun invoke(arg: Any?): Any {
        // Non-numeric or null arguments fail this cast; fractional numbers are truncated.
        return this.invoke((arg as Number).toInt())
    }
}
