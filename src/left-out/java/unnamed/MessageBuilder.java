/*
 * Concrete builder that hands the given message straight to its base builder.
 */
package unnamed;

public final class MessageBuilder extends AbstractMessageBuilder {
    public MessageBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
