package com.welrovan.hype.components.dev

// Resolves a list position to the content type computed for the item at that position.
class ItemContentTypeLookup(private val contentType: Function1<Any?, Any?>, private val items: List<Any?>) : (Any?) -> Any? {
    public operator fun invoke(index: Int): Any? {
        // An index outside items throws IndexOutOfBoundsException; a null content type is passed
        // through.
        return this.contentType.invoke(items.get(index))
    }

    public override fun invoke(arg: Any?): Any? {
        return this.invoke((arg as Number).toInt())
    }
}
