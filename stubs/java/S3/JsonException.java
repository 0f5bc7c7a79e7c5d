// Stand-in for a JSON library's exception under a second name (see json.JsonException).
package S3;

public class JsonException extends json.JsonException {
    public JsonException(String message) {
        super(message);
    }
}
