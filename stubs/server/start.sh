#!/usr/bin/env bash
# Starts the stand-in feed server (FeedServer.java) in the background on 127.0.0.1:80/443.
# Prints the server PID as the only stdout line; stop it with: kill <PID>
# Log: target/feed-server.log
cd "$(dirname "$0")/../.." || exit 1
P12=stubs/server/feed.p12
if [ ! -f "$P12" ]; then
  SAN=$(awk 'NF >= 2 && $1 !~ /^#/ { printf "dns:%s,", $2 }' stubs/hosts)ip:127.0.0.1
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=feed.example \
    -ext "SAN=$SAN" -keystore "$P12" -storetype PKCS12 -storepass changeit -keypass changeit >&2 \
    || { echo "keytool failed" >&2; exit 1; }
fi
mkdir -p target
java stubs/server/FeedServer.java stubs </dev/null >target/feed-server.log 2>&1 &
PID=$!
for _ in $(seq 1 60); do
  if grep -qx listening target/feed-server.log; then echo "$PID"; exit 0; fi
  if ! kill -0 "$PID" 2>/dev/null; then echo "feed server died, see target/feed-server.log" >&2; exit 1; fi
  sleep 0.5
done
echo "feed server not up after 30 s, see target/feed-server.log" >&2
kill "$PID" 2>/dev/null
exit 1
