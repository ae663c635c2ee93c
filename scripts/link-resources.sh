#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar (their classes go to target/classes), then has
# aapt link src/main/res with every AAR's res against the framework, writing R for the app and the
# library packages to target/generated-sources/r and the linked resources to target/app.ap_.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
t=target
rm -rf "$t/aar-res" "$t/generated-sources/r"
mkdir -p "$t/aar-res" "$t/classes" "$t/generated-sources/r"
res_args=()
packages=()
# R classes that the first commit already holds: leave their packages out of --extra-packages.
own_r=" androidx.lifecycle.viewmodel.savedstate androidx.test.core com.umeng.message.push "
for aar in "$t"/aar/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$t/aar-res/$name"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # unzip exits 11 when the jar has no META-INF to leave out.
        [ ! -e "$jar" ] || unzip -qo "$jar" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 does not know the short <id name="x"/> form.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ] && [[ "$own_r" != *" $pkg "* ]]; then
        packages+=("$pkg")
    fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
    -I "$framework" -J "$t/generated-sources/r" -F "$t/app.ap_" \
    ${extra:+--extra-packages "$extra"}
# copy-dependencies never removes old versions; start afresh next time (its markers too, or it
# would copy nothing).
rm -rf "$t/aar" "$t/dependency-maven-plugin-markers"
