/*
 * Holds a list of act strings and a map from string keys to string lists.
 */
package data

data class BlackListEntity (

    val act_list: ArrayList<String>,

    val en_list: HashMap<String, ArrayList<String>>

    )
