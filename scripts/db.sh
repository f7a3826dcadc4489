#!/bin/bash
# Makes the local MariaDB ready for the program (it installs nothing: apt-get install mariadb-server
# comes first). Safe to run again and again.
#
#   scripts/db.sh                     start MariaDB if it does not answer, user acc/acc, database
#                                     parvandeh from the part of schema.sql before "-- @company"
#   scripts/db.sh company N "name"    also company file N: database acountN from the part after
#                                     "-- @company", and its row in parvandeh.sherk_nam
set -eu

here=$(cd "$(dirname "$0")" && pwd)
schema="$here/../src/main/resources/schema.sql"
cnf_dst=/etc/mysql/mariadb.conf.d/90-acc.cnf

sudo=""
if [ "$(id -u)" != 0 ] && command -v sudo >/dev/null 2>&1; then
  sudo="sudo"
fi

# root over the local socket (Debian's root@localhost uses unix_socket authentication)
sql() {
  $sudo mysql -uroot "$@"
}

answers() {
  $sudo mysqladmin -uroot ping >/dev/null 2>&1
}

# the settings file, read when the server starts
if [ -d "$(dirname "$cnf_dst")" ] && ! cmp -s "$here/mariadb.cnf" "$cnf_dst"; then
  $sudo cp "$here/mariadb.cnf" "$cnf_dst"
fi

if ! answers; then
  $sudo service mariadb start >/dev/null 2>&1 || true
  if ! answers; then
    # no init system (containers): start the server in the background
    $sudo mkdir -p /run/mysqld
    $sudo chown mysql:mysql /run/mysqld 2>/dev/null || true
    $sudo sh -c 'nohup mysqld_safe >/dev/null 2>&1 &'
  fi
  n=0
  until answers; do
    n=$((n + 1))
    if [ "$n" -gt 60 ]; then
      echo "db.sh: MariaDB does not answer" >&2
      exit 1
    fi
    sleep 1
  done
fi

# a server that was already running before the settings file was copied gets the same sql_mode
sql -e "SET GLOBAL sql_mode=''"

sql <<'EOF'
CREATE USER IF NOT EXISTS 'acc'@'%' IDENTIFIED BY 'acc';
CREATE USER IF NOT EXISTS 'acc'@'localhost' IDENTIFIED BY 'acc';
GRANT ALL PRIVILEGES ON *.* TO 'acc'@'%' WITH GRANT OPTION;
GRANT ALL PRIVILEGES ON *.* TO 'acc'@'localhost' WITH GRANT OPTION;
EOF

# parvandeh part; every statement is CREATE ... IF NOT EXISTS, so a loaded database stays as it is
sed '/^-- @company/,$d' "$schema" | sql

if [ "${1:-}" = "company" ]; then
  code="${2:-}"
  name="${3:-}"
  case "$code" in
    ''|*[!0-9]*)
      echo "usage: $0 company N \"name\"" >&2
      exit 2
      ;;
  esac
  # tables and single rows, each guarded, so a second run leaves an existing file as it is
  sql -e "CREATE DATABASE IF NOT EXISTS acount$code DEFAULT CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci"
  sed '1,/^-- @company/d' "$schema" | sql "acount$code"
  name_sql=${name//\\/\\\\}
  name_sql=${name_sql//\'/\'\'}
  sql -e "INSERT INTO parvandeh.sherk_nam (code, name) SELECT $code, '$name_sql' FROM DUAL
          WHERE NOT EXISTS (SELECT * FROM parvandeh.sherk_nam WHERE code=$code)"
fi
