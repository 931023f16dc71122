-- Stands in for the company's central PostgreSQL database (the app's main connection, prn.ﾉ /
-- prn.ɺ.ʼ): the codes accepted at log-in, the companies and their databases, the devices
-- (stations) and the session refresh. Names as the app's SQL uses them (learned from the
-- server's log while logging in and registering); the rows are a small sample.
create table customer_info (
    customer_id integer primary key,  -- the code typed at log-in
    customer_n varchar(100)
);
create table sys_firma (
    sys_firma_c varchar(20) primary key,
    sys_firma_n varchar(100),
    sys_databasename varchar(63),      -- the company's own database on this server
    database_exists boolean default true,
    syshiden boolean default false
);
create table sys_station (
    sys_station_serial varchar(100) primary key,  -- the device's native key
    sys_station_type varchar(20),
    sys_firma_c varchar(20) references sys_firma,
    bibpocket_c varchar(20)                      -- the device's slot in the company database
);
create table sys_sessions (
    n integer primary key,
    refreshed timestamp default now()
);
-- select * from sys_session_refresh(n) (SessionRefreshThread): true while the session may go on
create function sys_session_refresh(n integer) returns boolean language sql as $$
    insert into sys_sessions (n) values (n) on conflict (n) do update set refreshed = now();
    select true;
$$;

insert into customer_info values (101, 'Sample customer');
insert into sys_firma (sys_firma_c, sys_firma_n, sys_databasename) values ('1', 'Sample Company Ltd', 'firm1');

-- What the admin screen's tasks (ButtonScreen) ask of this database, by the device's station
-- (sys_station_c; learned from the server's errors): statements waiting for a station, which
-- import runs on the device and then deletes, and the requests reset queues; and the files a
-- station sent (send: the device's database).
create table transferquery (
    queryid serial primary key,
    sys_station_c varchar(100),
    query text,
    is_needreload boolean default false,
    is_sendfromuser boolean default false
);
create table transferfiles (
    sys_station_c varchar(100),
    filename varchar(255),
    is_sendfromuser boolean default false,
    file bytea
);
