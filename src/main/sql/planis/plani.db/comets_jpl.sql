-- Comets by the names the planisphere asks for, with their orbits from JPL's Small-Body Database:
-- perihelion time tp (JD, TDB), perihelion distance q (AU), eccentricity e, inclination i, longitude of the
-- ascending node kn and argument of perihelion w (degrees, ecliptic J2000).
CREATE TABLE comets_jpl (name TEXT, tp REAL, q REAL, e REAL, i REAL, kn REAL, w REAL);
INSERT INTO comets_jpl VALUES ('67P/Churyumov–Gerasimenko', 2459520.561659, 1.2106138, 0.6497137, 3.87175, 36.33519, 22.13090);
INSERT INTO comets_jpl VALUES ('C/2012 X1 (LINEAR)', 2456710.133478, 1.5989101, 0.9895721, 44.36733, 113.14643, 132.11368);
INSERT INTO comets_jpl VALUES ('C/2013 A1 (Siding Spring)', 2456955.675811, 1.3997650, 1.0000855, 129.03292, 300.99941, 2.44917);
INSERT INTO comets_jpl VALUES ('C/2013 R1 (Lovejoy)', 2456649.233122, 0.8118256, 0.9984252, 64.04095, 70.71118, 67.16645);
INSERT INTO comets_jpl VALUES ('C/2013 V3 (Nevski)', 2456595.405871, 1.3866939, 0.8909707, 32.13453, 100.91815, 339.64336);
INSERT INTO comets_jpl VALUES ('C/2014 E2 (Jacques)', 2456841.014148, 0.6639165, 0.9990362, 156.39275, 56.39160, 344.03705);
INSERT INTO comets_jpl VALUES ('C/2014 Q1 (Panstarrs)', 2457210.011070, 0.3145717, 0.9997223, 43.10672, 8.76254, 120.05011);
INSERT INTO comets_jpl VALUES ('C/2014 Q2 (Lovejoy)', 2457052.569253, 1.2903582, 0.9977739, 80.30130, 94.97506, 12.39526);
