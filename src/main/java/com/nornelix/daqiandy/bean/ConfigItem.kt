/*
 * Models one grouped configuration key and value along with its metadata.
 */
package com.nornelix.daqiandy.bean

data class ConfigItem(

    var createTime: Long?,
    var group: String?,
    var id: Long?,
    var key: String?,
    var remark: String?,
    var value: String?,

) {
    companion object {
        /**
         * Gives an empty string for null, else all six fields joined by spaces, with any null
         * field printed as null.
         */
        fun toStringStr(configItem: ConfigItem?): String {
            return if (configItem == null) ""
            else "${configItem.createTime} ${configItem.group} ${configItem.id} ${configItem.key} " +
                    "${configItem.remark} ${configItem.value}"
        }
    }
}
