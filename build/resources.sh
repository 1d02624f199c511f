#!/usr/bin/env bash
# Resource step of the Maven build (called by maven-antrun-plugin in generate-sources).
# Unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes on the
# class path (target/classes, and target/robolectric for test-only AARs), pins the app's resources
# to the numbers in src/main/java/in/velrito/mydesk/R.java, and links everything with aapt 1 into
# target/resources.ap_ plus the libraries' R classes. Robolectric finds the result through
# com/android/tools/test_config.properties.
set -euo pipefail

T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
R_JAVA=src/main/java/in/velrito/mydesk/R.java
# Dependents before their dependencies: aapt takes the first match from the left.
ORDER="material constraintlayout viewpager2 recyclerview coordinatorlayout drawerlayout appcompat
 appcompat-resources fragment activity transition cardview vectordrawable-animated vectordrawable
 dynamicanimation legacy-support-core-utils webkit documentfile customview core"

rm -rf "$T/aar" "$T/res" "$T/generated-sources/r" "$T/robolectric"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/robolectric/com/android/tools"

unpack_classes() {  # $1 = unpacked AAR, $2 = class directory
    local jar
    for jar in "$1/classes.jar" "$1"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -qo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]  # 11: nothing to leave out
    done
}

for aar in "$T"/aars/main/*.aar; do
    name=$(basename "$aar" .aar)
    name=${name%-[0-9]*}
    unzip -qo "$aar" -d "$T/aar/$name"
    unpack_classes "$T/aar/$name" "$T/classes"
done
for aar in "$T"/aars/test/*.aar; do
    [ -f "$aar" ] || continue
    dir="$T/aar/test-$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    unpack_classes "$dir" "$T/robolectric"
done

# aapt 1 does not know some aapt2-only syntax in the libraries' resources.
find "$T"/aar/*/res -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
find "$T"/aar/*/res -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +

# Library resource directories in ORDER, then any others, and their packages.
libs=()
for name in $ORDER; do [ -d "$T/aar/$name/res" ] && libs+=("$name"); done
for dir in "$T"/aar/*/; do
    name=$(basename "$dir")
    case " $(echo $ORDER) " in *" $name "*) continue;; esac
    case "$name" in test-*) continue;; esac
    [ -d "$dir/res" ] && libs+=("$name")
done
res_args=()
packages=()
for name in "${libs[@]}"; do
    [ -n "$(ls -A "$T/aar/$name/res")" ] || continue
    res_args+=(-S "$T/aar/$name/res")
    packages+=("$(grep -o 'package="[^"]*"' "$T/aar/$name/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done

# The app's resources, with values/public.xml pinning every name that res/ defines to R.java's
# number. Pinned ids are declared there too, since aapt checks public symbols before @+id.
cp -r src/main/res "$T/res"
defined() {  # $1 = type, $2 = name
    local type=$1 name=$2
    case "$type" in
        layout|drawable|menu|xml|mipmap|font|anim)
            compgen -G "$T/res/$type/$name.*" >/dev/null || compgen -G "$T/res/$type-*/$name.*" >/dev/null;;
        id)
            grep -rqs "@+id/$name\"" "$T"/res/layout* "$T"/res/menu*;;
        array)
            grep -rqsE "<(array|string-array|integer-array) name=\"$name\"" "$T"/res/values*;;
        style)
            grep -rqs "<style name=\"${name//_/.}\"" "$T"/res/values*;;
        *)
            grep -rqs "<$type name=\"$name\"" "$T"/res/values*;;
    esac
}
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    awk '/static final class [a-z_]+ \{/ {type = $5}
         /public static int [A-Za-z0-9_]+ = [0-9]+;/ {sub(";", "", $6); print type, $4, $6}' "$R_JAVA" |
    while read -r type name number; do
        defined "$type" "$name" || continue
        [ "$type" = id ] && echo "    <item type=\"id\" name=\"$name\"/>"
        [ "$type" = style ] && name=${name//_/.}
        printf '    <public type="%s" name="%s" id="0x%08x"/>\n' "$type" "$name" "$number"
    done
    echo '</resources>'
} > "$T/res/values/public.xml"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S "$T/res" "${res_args[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
# The app's own R class is the committed one.
rm "$T/generated-sources/r/in/velrito/mydesk/R.java"

cat > "$T/robolectric/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=in.velrito.mydesk
EOF
