// Stand-in for a JSON library's exception: unchecked, so that every catch site compiles whatever
// it guards. Chain: json.JsonException <- S3.JsonException <- app.json.JsonException <- S3.b_2,
// and only S3.b_2 is thrown.
package json;

public class JsonException extends RuntimeException {
    public JsonException(String message) {
        super(message);
    }
}
