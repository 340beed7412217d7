// Stand-in for the ads SDK's initialisation status: a() maps adapter class names to their status.
package t3;

import java.util.Map;

public interface b_2 {

    Map<String, a_2> a();
}
