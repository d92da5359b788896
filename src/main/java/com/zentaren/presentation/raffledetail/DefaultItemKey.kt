/*
 * A function object that maps every item to a null key.
 */
package com.zentaren.presentation.raffledetail

private object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
