-- The planets, one column each in calc's order (field2 Mercury = planet 0 .. field8 Neptune = 6; no
-- Earth); field1 labels the rows. Row 0 is the name, row 1 the kind, then facts from NASA's Planetary
-- Fact Sheet (metric).
CREATE TABLE solsys (field1 TEXT, field2 TEXT, field3 TEXT, field4 TEXT, field5 TEXT, field6 TEXT, field7 TEXT, field8 TEXT);
INSERT INTO solsys VALUES ('Planet', 'Mercury', 'Venus', 'Mars', 'Jupiter', 'Saturn', 'Uranus', 'Neptune');
INSERT INTO solsys VALUES ('Kind', 'Terrestrial planet', 'Terrestrial planet', 'Terrestrial planet', 'Gas giant', 'Gas giant', 'Ice giant', 'Ice giant');
INSERT INTO solsys VALUES ('Mass (10^24 kg):', '0.330', '4.87', '0.642', '1898', '568', '86.8', '102');
INSERT INTO solsys VALUES ('Diameter (km):', '4879', '12104', '6792', '142984', '120536', '51118', '49528');
INSERT INTO solsys VALUES ('Density (kg/m3):', '5429', '5243', '3934', '1326', '687', '1270', '1638');
INSERT INTO solsys VALUES ('Gravity (m/s2):', '3.7', '8.9', '3.7', '23.1', '9.0', '8.7', '11.0');
INSERT INTO solsys VALUES ('Escape velocity (km/s):', '4.3', '10.4', '5.0', '59.5', '35.5', '21.3', '23.5');
INSERT INTO solsys VALUES ('Rotation period (h):', '1407.6', '-5832.5', '24.6', '9.9', '10.7', '-17.2', '16.1');
INSERT INTO solsys VALUES ('Distance from Sun (10^6 km):', '57.9', '108.2', '228.0', '778.5', '1432.0', '2867.0', '4515.0');
INSERT INTO solsys VALUES ('Orbital period (days):', '88.0', '224.7', '687.0', '4331', '10747', '30589', '59800');
INSERT INTO solsys VALUES ('Orbital velocity (km/s):', '47.4', '35.0', '24.1', '13.1', '9.7', '6.8', '5.4');
INSERT INTO solsys VALUES ('Orbital eccentricity:', '0.206', '0.007', '0.094', '0.049', '0.052', '0.047', '0.010');
INSERT INTO solsys VALUES ('Obliquity to orbit (deg):', '0.034', '177.4', '25.2', '3.1', '26.7', '97.8', '28.3');
INSERT INTO solsys VALUES ('Mean temperature (C):', '167', '464', '-65', '-110', '-140', '-195', '-200');
