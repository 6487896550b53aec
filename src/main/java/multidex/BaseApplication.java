package multidex;

import android.app.Application;

/** The application base class: GlobalAppData extends it and installs multidex itself. */
public class BaseApplication extends Application {
}
