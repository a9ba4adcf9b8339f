package bridge

/**
 * resolve, reject and completion are stored; value is not kept.
 */
class Promise(
    var resolve: (String) -> Unit,
    val reject: (String, String) -> Unit,
    var completion: (() -> Unit)?,
    value: String?
)
