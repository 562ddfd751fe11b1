package me.mivator.spigot;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import com.google.gson.Gson;

// Maps each name to its UUID from the Minecraft profile service, or to null. The system property
// "mojang.profiles" replaces the service's URL.
public class UUIDFetcher implements Callable<Map<String, UUID>>
{
    private final String url = System.getProperty("mojang.profiles", "https://api.mojang.com/profiles/minecraft");
    private final List<String> names;

    public UUIDFetcher(List<String> names)
    {
        this.names = names;
    }

    public Map<String, UUID> call() throws Exception
    {
        Gson gson = new Gson();
        Map<String, UUID> uuids = new HashMap<String, UUID>();
        // The service takes at most 10 names a request.
        for(int i = 0; i < names.size(); i += 10)
        {
            List<String> request = names.subList(i, Math.min(i + 10, names.size()));
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            connection.getOutputStream().write(gson.toJson(request).getBytes("UTF-8"));
            Map<String, UUID> found = new HashMap<String, UUID>();
            for(Profile profile : gson.fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"), Profile[].class))
            {
                // The id has no dashes; the name's case may differ.
                found.put(profile.name.toLowerCase(), UUID.fromString(
                        profile.id.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5")));
            }
            for(String name : request)
            {
                uuids.put(name, found.get(name.toLowerCase()));
            }
        }
        return uuids;
    }

    private static class Profile
    {
        private String id;
        private String name;
    }
}
