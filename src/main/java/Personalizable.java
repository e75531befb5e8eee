/*
 * Declares read-only getters for a personalizable item's identity, display text, ranking numbers,
 * flags, default Context and lifecycle timestamps. The test reads a model through this view.
 */
import java.time.Instant;
import java.util.List;
import java.util.UUID;

public interface Personalizable {

    UUID getId();

    String getName();

    List<String> getTranslatedLore();

    String getNamespace();

    boolean isShareable();

    boolean isDeprecated();

    int getTier();

    int getLevel();

    int getPriority();

    Context getDefaultContext();

    Instant getCreatedAt();

    Instant getExpiresAt();

    Instant getLastUsedAt();
}
