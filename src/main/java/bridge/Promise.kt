package bridge

/**
 * Only resolve and completion are stored; reject and value are not kept.
 */
class Promise(
    var resolve: (String) -> Unit,
    reject: (String, String) -> Unit,
    var completion: (() -> Unit)?,
    value: String?
)
