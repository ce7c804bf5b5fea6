#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R and the resource package with aapt;
# builds the native stand-ins (stubs/native) for this machine into target/native.
set -euo pipefail
target=$1
mkdir -p "$target/native"
gcc -shared -fPIC -O2 -I"$2/include" -I"$2/include/linux" stubs/native/imagepipeline.c \
  -o "$target/native/libimagepipeline.so"
fwres=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes" "$target/aar" "$target/generated-sources/r"
res_args=()
extra=com.teldefen.bootadslibrary:com.teldefen.custom_controllibrary:com.teldefen.dropdown:com.teldefen.update:com.teldefen.weatherlibrary:com.teldefen.myapps_recentusedlibrary:com.teldefen.switchmodule
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    case "$name" in
      *monitor-*|*espresso-*) out="$target/test-classes" ;;
      *) out="$target/classes" ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
  fi
  case "$name" in *monitor-*|*espresso-*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    extra="$extra:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)"
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$fwres" -F "$target/resources.ap_" --extra-packages "$extra"
# The stub server's HTTPS certificate, which the tests trust (javax.net.ssl.trustStore in pom.xml);
# made again when a store from an older build lacks a host name
keytool -list -v -keystore "$target/stub-tls.p12" -storepass changeit 2>/dev/null | grep config.upgrade.example >/dev/null \
  || { rm -f "$target/stub-tls.p12"; keytool -genkeypair -keystore "$target/stub-tls.p12" -storetype PKCS12 \
  -storepass changeit -alias stub -keyalg RSA -validity 3650 -dname CN=stub \
  -ext SAN=dns:www.baidu.com,dns:config.upgrade.example; }
