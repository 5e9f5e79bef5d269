package app.util

import org.w3c.dom.Node
import org.w3c.dom.NodeList

/**
 * Runs [action] for each [Node] in this [NodeList].
 */
fun NodeList.forEachNode(action: (node: Node) -> Unit) {
    // Indexes run from 0 to length - 1. An empty list never calls action.
    for (i in 0 until length) {
        action(item(i))
    }
}
