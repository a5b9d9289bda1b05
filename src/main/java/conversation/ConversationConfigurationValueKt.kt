package conversation

// Uses the value when it is a Boolean, otherwise the option's default (which must be present).
fun ConversationConfigurationValue.resolveBoolean(): Boolean {
        val rawValue = value
        return if (rawValue is Boolean) {
            rawValue
        } else {
            val configOption = configurationOption
            // Throws NullPointerException when the option or its default is null.
            configOption?.default!!
        }
    }
