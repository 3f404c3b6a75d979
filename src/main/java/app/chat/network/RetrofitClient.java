package app.chat.network;

import c.e.f.j_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import m.a0;
import m.u;
import m.y;

public class RetrofitClient {

    public static y retrofit = null;

    public static y getRetrofit(String baseUrl) {

        if (retrofit == null) {

            u platform = u.a;
            List converterFactories = new ArrayList<>();
            List callAdapterFactories = new ArrayList<>();

            a0.a(baseUrl, "baseUrl == null");

            j.u parsedBaseUrl = j.u.d(baseUrl);

            a0.a(parsedBaseUrl, "baseUrl == null");

            List<String> pathSegments = parsedBaseUrl.f;
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + parsedBaseUrl);
            }

            j_2 gson = new j_2();

            m.b0.a.a_2 factory = new m.b0.a.a_2(gson);

            a0.a(factory, "factory == null");
            converterFactories.add(factory);

            if (parsedBaseUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }
            j.y callFactory = new j.y();

            Executor callbackExecutor = platform.a();

            // Make a defensive copy of the adapters and add the default call adapter.
            List callAdapterFactories_2 = new ArrayList<>(callAdapterFactories);
            callAdapterFactories_2.addAll(platform.a(callbackExecutor));

            // Make a defensive copy of the converters.
            List converterFactories_2 =
                    new ArrayList<>(1 + converterFactories.size() + platform.c());

            converterFactories_2.add(new m.a_2());
            converterFactories_2.addAll(converterFactories);
            converterFactories_2.addAll(platform.b());

            retrofit =
                    new y(callFactory, parsedBaseUrl,
                            Collections.unmodifiableList(converterFactories_2),
                            Collections.unmodifiableList(callAdapterFactories_2),
                            callbackExecutor, false);
        }
        return retrofit;
    }
}
