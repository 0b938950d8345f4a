#!/usr/bin/env bash
# bash run.sh test    installs what the build needs, builds the app and runs all its tests
# bash run.sh start   builds the app and starts it under Robolectric
set -euo pipefail
cd "$(dirname "$0")"
case "${1:-}" in
    test)
        apt-get update
        DEBIAN_FRONTEND=noninteractive apt-get install -y maven aapt android-framework-res \
            tesseract-ocr tesseract-ocr-eng apertium apertium-en-es
        mvn -B test
        ;;
    start)
        mvn -B -q test -Dtest=LaunchApp
        ;;
    *)
        echo "usage: bash run.sh test|start" >&2
        exit 2
        ;;
esac
